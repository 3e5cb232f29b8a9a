package com.jaydenxiao.common.base;

/**
 * Marker for the model layer of a contract.
 */
public interface BaseModel {
}
