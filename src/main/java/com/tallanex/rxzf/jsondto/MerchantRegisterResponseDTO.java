package com.tallanex.rxzf.jsondto;

public class MerchantRegisterResponseDTO extends BaseResponseDTO {
}
