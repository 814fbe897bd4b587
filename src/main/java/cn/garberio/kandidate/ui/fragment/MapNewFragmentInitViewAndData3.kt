/*
 * Another top-level unbound reference to MapNewFragment's mMapboxMap property, separate from the
 * others.
 */
package cn.garberio.kandidate.ui.fragment

val initViewAndData3Ref = MapNewFragment::mMapboxMap
