/* Stand-in for ExoPlayer's player view, which is not served here (a renderer): it holds the player it is given and shows no video. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.af;

public class PlayerView extends View {

    private af player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(af player) {
        this.player = player;
    }

    public af getPlayer() {
        return player;
    }
}
