package com.gallafen.pay.api

/** What a pay channel needs to pay one order. */
interface IPayInfo
