/*
 * Top-level unbound reference to MapNewFragment's mMapboxMap, usable with any fragment instance.
 */
package cn.garberio.kandidate.ui.fragment

val onClick3Ref = MapNewFragment::mMapboxMap
