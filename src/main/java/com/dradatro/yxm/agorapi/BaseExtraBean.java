package com.dradatro.yxm.agorapi;

import java.io.Serializable;

/**
 * Extras handed to a BaseParentsActivity under the key "baseExtraBean"; subclasses read them in
 * getParamts.
 */
public class BaseExtraBean implements Serializable {
}
