package com.tallanex.rxzf.jsondto;

public class AddBankCardResponseDTO extends BaseResponseDTO {
}
