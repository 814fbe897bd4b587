/*
 * Declares no members; only the implicit default constructor exists.
 */
package com.alnorio.gpuimage.support.rxjava2;

public class GPUImageOutput {
}
