// Stand-in for the card-reader SDK com.nexgo: EMV parameter operations.
package com.nexgo.oaf.api.emv;

public enum OperateCodeEnum { ADD_ONE }
