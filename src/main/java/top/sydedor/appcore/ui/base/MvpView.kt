package top.sydedor.appcore.ui.base

/** Marker for the views of the MVP screens. */
interface MvpView
