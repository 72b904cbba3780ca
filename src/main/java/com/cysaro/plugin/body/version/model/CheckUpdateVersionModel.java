package com.cysaro.plugin.body.version.model;

import com.cysaro.plugin.base.model.BaseModel;

/**
 * 检测更新
 */

public class CheckUpdateVersionModel extends BaseModel {
}
