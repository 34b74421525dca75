package com.tallanex.rxzf.jsondto;

public class ChangePasswordValidationConfirmResponseDTO extends BaseResponseDTO {
}
