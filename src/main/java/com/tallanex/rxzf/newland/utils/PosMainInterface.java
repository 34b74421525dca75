/*
 * Callbacks through which POS events reach the caller: work key received, PIN view shown or
 * cleared, bind requested with posSn, and request data forwarded.
 */
package com.tallanex.rxzf.newland.utils;

import com.tallanex.rxzf.jsondto.BrushCalorieOfConsumptionRequestDTO;

/**
 * 针对POS不同回调的处理
 */

public interface PosMainInterface {

    void workKeySuccess(int workkey_success_code, String workKey);

    void showPinView(boolean clear);

    void requestPosBind(int pos_bind_code, String posSn);

    void toSignActivity(BrushCalorieOfConsumptionRequestDTO requestData);
}
