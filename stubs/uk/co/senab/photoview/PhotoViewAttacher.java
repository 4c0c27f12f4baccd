// Stand-in for the PhotoView library's PhotoViewAttacher: reports taps on the image view, with the
// point of the last touch.
package uk.co.senab.photoview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher {
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private OnViewTapListener viewTapListener;
    private float lastX, lastY;

    /**
     * Unlike the library's attacher, this stub never zooms or pans; it only reports taps, through
     * the view's click listener.
     */
    public PhotoViewAttacher(ImageView imageView) {
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lastX = event.getX();
                lastY = event.getY();
                return false;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewTapListener != null) viewTapListener.onViewTap(v, lastX, lastY);
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }
}
