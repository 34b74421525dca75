package com.tallanex.rxzf.jsondto;

public class MerchantsFeedbackResponseDTO extends BaseResponseDTO {
}
