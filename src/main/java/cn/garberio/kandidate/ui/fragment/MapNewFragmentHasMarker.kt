/*
 * Top-level unbound reference to MapNewFragment's markerViewManager property; needs a fragment
 * instance to read.
 */
package cn.garberio.kandidate.ui.fragment

val hasMarkerRef = MapNewFragment::markerViewManager
