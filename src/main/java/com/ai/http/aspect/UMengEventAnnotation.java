package com.ai.http.aspect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the analytics event of a handler. The analytics service is not part of this app and is
 * not rebuilt: nothing reports the event.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface UMengEventAnnotation {
    String event();
}
