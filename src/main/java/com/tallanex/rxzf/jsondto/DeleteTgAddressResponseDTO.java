package com.tallanex.rxzf.jsondto;

public class DeleteTgAddressResponseDTO extends BaseResponseDTO {
}
