/*
 * Empty data payload for the log report response; it declares no fields.
 */
package com.gallafen.stat.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommonLogReportResponseData

		implements IMTOPDataObject

{

}
