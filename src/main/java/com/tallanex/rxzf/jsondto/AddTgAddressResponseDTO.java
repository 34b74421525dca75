package com.tallanex.rxzf.jsondto;

public class AddTgAddressResponseDTO extends BaseResponseDTO {
}
