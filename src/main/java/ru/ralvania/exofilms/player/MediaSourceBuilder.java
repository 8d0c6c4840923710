/*
 * Turns a video URI into a media source for the player. setUri stores the URI and derives a type
 * code from its last path segment, and createMediaSource then switches on that code to build one
 * of four source kinds. Each kind gets data source factories that share one bandwidth meter unless
 * unmetered is set, and any other code raises IllegalStateException.
 */
package ru.ralvania.exofilms.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.e.c_2;
import com.google.android.exoplayer2.h.c.d_2;
import com.google.android.exoplayer2.h.c.g;
import com.google.android.exoplayer2.h.d.j;
import com.google.android.exoplayer2.k.l;
import com.google.android.exoplayer2.k.n;
import com.google.android.exoplayer2.k.p;
import com.google.android.exoplayer2.l.aa;

/*
 * Класс для работы с источниками видео
 */

public class MediaSourceBuilder {

	private int type;
	private Uri uri;
	private Handler handler;
	private Context context;
	private l bandwidthMeter;


	public MediaSourceBuilder(Context context) {
		this.handler = new Handler();
		this.context = context;
		this.bandwidthMeter = new l();
	}

	/**
	 * Until setUri runs, uri is null and type keeps its default 0, so the call order is setUri
	 * first, then createMediaSource.
	 */
	public void setUri(Uri uri) {
		this.uri = uri;
		// вычисляем тип поступившего контента
		type = aa.j(uri.getLastPathSegment());
	}

	public com.google.android.exoplayer2.h.l createMediaSource(boolean unmetered) {
		switch (type) {
			case 0:
				return new d_2(uri,
						new n(context, null,
								createHttpDataSourceFactory(unmetered)),
						new g.a_2(
								createDataSourceFactory(unmetered)),
						handler, null);
			case 1:
				return new com.google.android.exoplayer2.h.e.d_2(uri,
						new n(context, null,
								createHttpDataSourceFactory(unmetered)),
						new com.google.android.exoplayer2.h.e.a_2.a_3(
								createDataSourceFactory(unmetered)),
						handler, null);
			case 2:
				return new j(uri,
						createDataSourceFactory(unmetered), handler, null);
			case 3:

				return new com.google.android.exoplayer2.h.j(uri,
						createDataSourceFactory(unmetered),
						new c_2(), handler, null);
			default:
				throw new IllegalStateException("Unsupported type: " + type);
		}
	}


	/**
	 * When unmetered is true, no bandwidth meter is passed, so loads are not measured.
	 */
	private com.google.android.exoplayer2.k.g.a_2 createDataSourceFactory(boolean unmetered) {
		// The flag reaches both layers, so the meter is given to the outer factory and to the HTTP
		// factory alike, or to neither.
		return new n(context,
				unmetered ? null : bandwidthMeter, createHttpDataSourceFactory(unmetered));
	}

	private com.google.android.exoplayer2.k.g.a_2 createHttpDataSourceFactory(boolean unmetered) {
		return new p(
			aa.a(context, "ExoPlayerDemo"),
				unmetered ? null : bandwidthMeter);
	}

}
