/*
 * Empty payload type for the response; it declares no fields of its own.
 */
package cn.selberix.ieu.member.service;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopIeuMemberSessionGetUidBySessionIdResponseData implements IMTOPDataObject {
}
