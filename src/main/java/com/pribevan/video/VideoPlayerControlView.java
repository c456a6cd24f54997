/*
 * Extends PlayerControlView so that hide() sets the view GONE while isVisible() keeps reporting it
 * visible. It also keeps its own visibility listeners and notifies them itself. show() and hide()
 * set the isHide flag and then notify every non-null listener, and hide() also calls the parent's
 * updateProgress by reflection.
 */
package com.pribevan.video;

import android.content.Context;
import android.util.AttributeSet;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayerControlView extends PlayerControlView {
    
    public VideoPlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Created on the first addVisibilityListener call. super is not called, so listeners
     * registered here are notified only from this class's show and hide.
     */
    public List<VisibilityListener> visibilityListeners;
    
    @Override
    public void addVisibilityListener(VisibilityListener listener) {
        if (listener == null) {
            return;
        }
        if (visibilityListeners == null) {
            visibilityListeners = new ArrayList<>();
        }
        visibilityListeners.add(listener);
    }
    
    /**
     * True after hide() until the next show(); isVisible() reads it.
     */
    boolean isHide = false;
    
    @Override
    public void show() {
        isHide = false;
        super.show();
        if (visibilityListeners != null && visibilityListeners.size() > 0) {
            for (VisibilityListener visibilityListener : visibilityListeners) {
                if (visibilityListener == null) {
                    continue;
                }
                visibilityListener.onVisibilityChange(VISIBLE);
            }
        }
    }
    
    @Override
    public void hide() {
        isHide = true;
        setVisibility(GONE);
        if (visibilityListeners != null && visibilityListeners.size() > 0) {
            for (VisibilityListener visibilityListener : visibilityListeners) {
                if (visibilityListener == null) {
                    continue;
                }
                visibilityListener.onVisibilityChange(GONE);
            }
        }
        // 通过反射调用父类的updateProgress刷新进度
        try {
            // getDeclaredMethod searches only the direct superclass of the runtime class, so on a
            // further subclass the lookup fails and the exception is only logged.
            Method declaredMethod = getClass().getSuperclass().getDeclaredMethod(
                    "updateProgress");
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(this);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
    
    // 通过hide()隐藏后仍视为可见
    @Override
    public boolean isVisible() {
        return getVisibility() == VISIBLE || isHide;
    }
    
}
