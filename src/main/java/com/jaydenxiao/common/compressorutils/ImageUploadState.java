package com.jaydenxiao.common.compressorutils;

/**
 * States of an upload tile: PLUS has no image yet, BEFORE has one waiting to be sent, ING is
 * sending, SUCCESS and FAILED are the answers.
 */
public enum ImageUploadState {
    PLUS, BEFORE, ING, SUCCESS, FAILED
}
