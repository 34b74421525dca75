package com.tallanex.rxzf.jsondto;

public class RealNameAuthenticationUploadFilesResponseDTO extends BaseResponseDTO {
}
