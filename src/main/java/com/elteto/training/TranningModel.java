package com.elteto.training;

/**
 * Model of a training list item; only used as a field type.
 */
public class TranningModel {
}
