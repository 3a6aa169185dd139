/*
 * Shows each marker and the info window as a plain ImageView added to the MapView, unlike the SDK,
 * which draws overlays on its own map surface. A tap on a marker calls the click listener. On a
 * draggable marker, a move past the touch slop starts a drag: the drag listener is called and the
 * marker moves to the touched point.
 */
package com.baidu.mapapi.map;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the map SDK's BaiduMap (not served here): the zoom, centre, markers and info
 * window of a stand-in MapView. A tap on a marker or the info window calls its listener; a drag
 * moves a draggable marker and calls the drag listener.
 */
public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    private final MapView view;
    float zoom = 12;
    LatLng center = new LatLng(0, 0);
    private OnMarkerClickListener clickListener;
    private OnMarkerDragListener dragListener;
    private View infoWindowView;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        zoom = update.zoom != null ? update.zoom : zoom;
        center = update.target != null ? update.target : center;
        view.requestLayout();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        clickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        dragListener = listener;
    }

    public Marker addOverlay(MarkerOptions options) {
        final Marker marker = new Marker(options);
        View image = add(options.icon, marker);
        image.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onMarkerClick(marker);
            }
        });
        image.setOnTouchListener(new View.OnTouchListener() {
            float downX, downY;
            boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    dragging = false;
                    downX = event.getRawX();
                    downY = event.getRawY();
                    return false;
                }
                boolean starts = !dragging && marker.draggable && action == MotionEvent.ACTION_MOVE
                        && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                dragging |= starts;
                if (starts && dragListener != null) {
                    dragListener.onMarkerDragStart(marker);
                }
                if (dragging) {
                    marker.position = view.fromPixel(v.getLeft() + event.getX(), v.getTop() + event.getY());
                    view.requestLayout();
                    if (dragListener != null && action == MotionEvent.ACTION_UP) {
                        dragListener.onMarkerDragEnd(marker);
                    } else if (dragListener != null) {
                        dragListener.onMarkerDrag(marker);
                    }
                }
                return dragging;
            }
        });
        return marker;
    }

    public void showInfoWindow(final InfoWindow window) {
        hideInfoWindow();
        infoWindowView = add(window.picture, window);
        infoWindowView.setOnClickListener(v -> {
            if (window.listener != null) {
                window.listener.onInfoWindowClick();
            }
        });
    }

    public void hideInfoWindow() {
        view.removeView(infoWindowView);
        infoWindowView = null;
    }

    public void clear() {
        view.removeAllViews();
        infoWindowView = null;
    }

    private View add(BitmapDescriptor picture, Object overlay) {
        ImageView image = new ImageView(view.getContext());
        image.setImageBitmap(picture.getBitmap(view.getContext()));
        image.setTag(overlay);
        view.addView(image, new FrameLayout.LayoutParams(-2, -2));
        return image;
    }
}
