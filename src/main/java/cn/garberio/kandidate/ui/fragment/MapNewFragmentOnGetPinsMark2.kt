/*
 * Top-level unbound reference to MapNewFragment's mMapboxMap property, held under another name.
 */
package cn.garberio.kandidate.ui.fragment

val onGetPinsMark2Ref = MapNewFragment::mMapboxMap
