package com.tallanex.rxzf.jsondto;

public class ChangeBankCardResponseDTO extends BaseResponseDTO {
}
