package com.elteto.training;

/**
 * Adapter of training items; only used as a field type.
 */
public class TraninigAdapter {
}
