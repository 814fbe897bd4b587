/*
 * Top-level unbound reference to MapNewFragment's mPhotoData property, read through a fragment
 * instance.
 */
package cn.garberio.kandidate.ui.fragment

val onGetPinsMark1Ref = MapNewFragment::mPhotoData
