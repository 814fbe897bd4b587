/*
 * Top-level unbound reference to MapNewFragment's mMapboxMap, held under its own name.
 */
package cn.garberio.kandidate.ui.fragment

val onClick4Ref = MapNewFragment::mMapboxMap
