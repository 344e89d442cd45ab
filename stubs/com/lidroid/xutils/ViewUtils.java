// Stand-in for xUtils 2's ViewUtils (not served by any registry): a working replacement written from its callers.
package com.lidroid.xutils;

import android.app.Activity;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    /** Sets each field of the activity marked @ViewInject(id) to findViewById(id). */
    public static void inject(Activity activity) {
        // Only @ViewInject fields; xUtils also wires @OnClick.
        for (Field field : activity.getClass().getDeclaredFields()) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject != null) {
                field.setAccessible(true);
                try {
                    field.set(activity, activity.findViewById(viewInject.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
