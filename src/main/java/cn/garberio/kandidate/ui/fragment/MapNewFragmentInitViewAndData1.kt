/*
 * Top-level unbound reference to MapNewFragment's mMapboxMap property, read through a fragment
 * instance.
 */
package cn.garberio.kandidate.ui.fragment

val initViewAndData1Ref = MapNewFragment::mMapboxMap
