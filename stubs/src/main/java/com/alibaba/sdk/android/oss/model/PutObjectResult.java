// Stand-in for Alibaba OSS's upload result (com.alibaba.sdk.android.oss.model.PutObjectResult);
// the app reads nothing from it.
package com.alibaba.sdk.android.oss.model;

/**
 * Empty, while the library's result carries the ETag.
 */
public class PutObjectResult {
}
