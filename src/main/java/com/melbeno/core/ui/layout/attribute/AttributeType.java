package com.melbeno.core.ui.layout.attribute;

/** The kind of value a layout attribute holds, as its text is read: a number or true/false. */
public enum AttributeType {
  NUMBER,
  BOOLEAN
}
