/*
 * Top-level unbound reference to MapNewFragment's timer property, read through a fragment
 * instance.
 */
package cn.garberio.kandidate.ui.fragment

val onDestroyViewRef = MapNewFragment::timer
