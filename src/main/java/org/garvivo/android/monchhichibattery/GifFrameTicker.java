/*
 * Runnable that bumps the view's frameIndex, then has it show the next frame.
 */
package org.garvivo.android.monchhichibattery;

class GifFrameTicker implements Runnable {
	final ArtsGifImageView view;

	GifFrameTicker(ArtsGifImageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.frameIndex++;
		view.showNextFrame();
	}
}
