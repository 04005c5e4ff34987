/*
 * Draws a recorded route as a trace layer on a map view and passes the engine's animation messages
 * on to a TraceAnimationListener. A constructor attaches one TraceOverlayLayer to either a surface
 * or a texture map view. register() then creates the trace listener and subscribes the inner
 * handler to two engine message ids. addTrace hands the overlay to a TraceAddTask, while drawTrace
 * converts the overlay's points to Mercator GeoPoints and gives them, with styling, to the layer.
 * destroy() undoes register() and detaches the layer.
 */
package com.baidu.mapsdkplatform.comapi.map.trace;

import android.os.Looper;
import android.os.Message;

import com.baidu.mapapi.map.track.TraceAnimationListener;
import com.baidu.mapapi.map.track.TraceOptions;
import com.baidu.mapapi.map.track.TraceOverlay;
import com.baidu.mapapi.model.CoordUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapsdkplatform.comapi.map.BaseMap;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.map.MapTextureView;
import com.baidu.platform.comapi.map.af;
import com.baidu.platform.comapi.map.ao;
import com.baidu.platform.comapi.map.aq;
import com.baidu.platform.comapi.util.h;
import com.baidu.platform.comapi.util.i;
import com.baidu.platform.comjni.engine.MessageProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TraceController {

    /**
     * Selects which view field removal and destroy() use: 1 for the surface view, 2 for the
     * texture view; it also stays 1 when a null view was given.
     */
    private int mapViewType;
    private TraceHandler handler;
    private TraceAnimationListener animationListener;
    private TraceListener listener;
    private MapTextureView textureView;
    private MapSurfaceView surfaceView;
    /**
     * Stays null when the constructor got a null view, so drawTrace, resetTrace and clearOverlay
     * then return without doing anything.
     */
    TraceOverlayLayer overlay;
    BaseMap baseMap;

    public TraceController(MapSurfaceView mView) {
        mapViewType = 1;
        // The handler is created before the null check, so register() and destroy() still have a
        // handler to pass even when no view is attached.
        handler = new TraceHandler();
        if (mView == null) {
            return;
        } else {
            overlay = new TraceOverlayLayer();
            surfaceView = mView;
            baseMap = surfaceView.getBaseMap();
            // The layer is added to the view and shown at once, so later drawTrace calls render
            // into a visible overlay.
            surfaceView.addOverlay(overlay);
            overlay.SetOverlayShow(true);
            mapViewType = 1;
        }
    }

    public TraceController(MapTextureView mView) {
        mapViewType = 1;
        handler = new TraceHandler();
        if (mView == null) {
            return;
        } else {
            overlay = new TraceOverlayLayer();
            textureView = mView;
            baseMap = textureView.getBaseMap();
            textureView.addOverlay(overlay);
            overlay.SetOverlayShow(true);
            mapViewType = 2;
        }
    }

    /**
     * Detaches the shared layer, not the TraceOverlay passed in; the argument only has to be
     * non-null.
     */
    private boolean removeTraceOverlay(TraceOverlay layer) {
        if (layer != null && overlay != null) {
            if (mapViewType == 1 && surfaceView != null) {
                return surfaceView.removeOverlay(overlay);
            }
            if (mapViewType == 2 && textureView != null) {
                return textureView.removeOverlay(overlay);
            }
        }
        return false;
    }

    final void resetTrace(TraceOverlay base) {
        if (base == null || overlay == null) {
            return;
        }
        // Old geometry is cleared from the layer before the TraceHistoryTask is passed to
        // i.b().execute, so the replayed trace starts from an empty layer.
        overlay.clear();
        i.b().execute(new TraceHistoryTask(this, base));
    }

    final void drawTrace(TraceOverlay base) {
        if (this.overlay == null || base == null) {
            return;
        } else {
            // Any nonzero animation time turns animation on; for example 3000 gives flag true and
            // passes 3000 on, while 0 draws the trace without animation.
            boolean flag = base.getAnimationTime() != 0;
            overlay.a(flag, base.getAnimationTime());
            af traceRes =
                    new af(new ao().a(-15794282)
                            .b(14));
            // Points are stored in Mercator form, in the same order as the overlay's LatLng list.
            traceRes.a(toGeoPoints(base));
            // Only the colour and width come from the overlay; the other values in this chain are
            // constants.
            traceRes.a((new aq()).d(1032)
                    .a(base.getColor())
                    .b(base.getWidth()));
            // The animation flag is also stored on the drawn item itself, matching the value
            // passed to the layer above.
            traceRes.c = flag;
            overlay.a(traceRes);
            return;
        }
    }


    private List<GeoPoint> toGeoPoints(TraceOverlay layer) {
        // Returns null when the overlay or its point list is null; an empty point list yields an
        // empty list.
        if (layer == null || layer.getPoints() == null) {
            return null;
        } else {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            List<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
            Iterator<LatLng> iterator = layer.getPoints().iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                LatLng point = iterator.next();
                geoPoints.add(CoordUtil.ll2mc(point));
                builder.include(point);
            } while (true);
            return geoPoints;
        }
    }

    final GeoPoint getStartPoint(TraceOverlay base) {
        if (base == null || base.getPoints() == null) {
            return null;
        } else {
            // Expects at least one point; the first LatLng is converted with the same
            // CoordUtil.ll2mc used for the whole trace.
            return CoordUtil.ll2mc(base.getPoints().get(0));
        }
    }

    public TraceOverlay addTrace(TraceOptions options) {
        if (options == null) {
            return null;
        } else {
            TraceOverlay traceOverlay = options.getOverlay();
            // listener is only set by register(), so an overlay added before register() gets a
            // null listener.
            traceOverlay.mListener = listener;
            i.b().execute(new TraceAddTask(this, traceOverlay));
            // The caller gets back the overlay object from options itself, the same one handed to
            // the TraceAddTask.
            return traceOverlay;
        }
    }

    public void register() {
        listener = new TraceListenerImpl(this);
        // 65302 carries animation progress and finish, and 65303 carries the moving position; both
        // go to the same handler.
        MessageProxy.registerMessageHandler(65302, handler);
        MessageProxy.registerMessageHandler(65303, handler);
    }

    public void setAnimationListener(TraceAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void clearOverlay() {
        if (overlay == null)
            return;
        else {
            overlay.clear();
            return;
        }
    }

    public void destroy() {
        // Unregisters the same two ids as register(), then detaches the layer from whichever view
        // type was chosen at construction.
        MessageProxy.unRegisterMessageHandler(65302, handler);
        MessageProxy.unRegisterMessageHandler(65303, handler);
        if (mapViewType == 1 && surfaceView != null)
            surfaceView.removeOverlay(overlay);
        else if (mapViewType == 2 && textureView != null)
            textureView.removeOverlay(overlay);
        if (animationListener != null)
            animationListener = null;
    }

    // inner classes

    private class TraceHandler extends h {

        @Override
        public void a(Message message) {
            // For 65302, an arg2 of 1 signals the end and takes precedence; otherwise arg1 is the
            // progress, so an arg1 of 750 gives 75 through integer division by 10.
            if (message.what == 65302) {
                if (message.arg2 == 1) {
                    if (animationListener != null)
                        animationListener.onTraceAnimationFinish();
                    return;
                }
                // Only progress values from 1 to 1000 are passed on to the listener, as a percent.
                // Zero and out-of-range values are dropped.
                if (message.arg1 > 0 && message.arg1 <= 1000 && animationListener != null)
                    animationListener.onTraceAnimationUpdate(message.arg1 / 10);
            } else if (message.what == 65303) {
                if (animationListener != null) {
                    // arg2 goes in as the first GeoPoint argument and arg1 as the second, and then
                    // mc2ll turns the Mercator point into a LatLng.
                    LatLng pt = CoordUtil.mc2ll(new GeoPoint(message.arg2,
                            message.arg1));
                    animationListener.onTraceUpdatePosition(pt);
                }
            }

        }

        TraceHandler() {
            // The main Looper is passed to the base class h.
            super(Looper.getMainLooper());
        }
    }

}
