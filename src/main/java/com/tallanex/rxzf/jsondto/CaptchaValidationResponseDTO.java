package com.tallanex.rxzf.jsondto;

public class CaptchaValidationResponseDTO extends BaseResponseDTO {
}
