package com.teltelin.adsdk.vo;

/**
 * Status of a resource handed to the UI.
 */
public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
