/*
 * Top-level unbound reference to MapNewFragment's mMapboxMap property, one more named alias.
 */
package cn.garberio.kandidate.ui.fragment

val onGetPinsMark4Ref = MapNewFragment::mMapboxMap
