/*
 * Declares an empty event type with no fields or behavior.
 */
package com.zalvano.suzaoimforandroid.model.eventbus;

public class ShareEvent {
}
