package com.landanex.dev.BlackWhitePhotoEditor.nerd_reponse;

/**
 * Gson-parsed answer of getnewdata: the same shape as getFramesByPackage's, with only what
 * changed since last_synced in its app detail.
 */
public class nerd_getnewdataResponse extends nerd_getFramesByPackageResponse {
}
