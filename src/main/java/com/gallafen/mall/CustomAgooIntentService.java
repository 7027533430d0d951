package com.gallafen.mall;

import com.gallafen.push.agoo.AgooIntentService;

/*
 * 自定义AgooIntentService类继承AgooIntentService
 */
public class CustomAgooIntentService extends AgooIntentService {

}
