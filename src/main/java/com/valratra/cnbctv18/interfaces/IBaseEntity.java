/*
 * Empty marker type that lets differing listing models share one list element type.
 */
package com.valratra.cnbctv18.interfaces;

public interface IBaseEntity {
}
