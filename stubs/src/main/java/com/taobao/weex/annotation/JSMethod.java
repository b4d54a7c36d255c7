// Stand-in for Weex (com.taobao.weex, inside the DCloud uni-app SDK; not served by any registry):
// marks a module method that applets may call, and whether it runs on the UI thread.
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    /**
     * Weex's annotation also has an alias attribute; this one has only uiThread.
     */
    boolean uiThread() default true;
}
