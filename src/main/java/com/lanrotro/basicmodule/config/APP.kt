package com.lanrotro.basicmodule.config

/**
 * getInstance matches on every constant with no else branch. A new constant fails to compile until
 * it gets a config there.
 */
enum class APP {
    /**欢乐通话极速版*/
    HappyCall,
    /**趣游侠*/
    QuYouXia,
    /**皮肤换老板*/
    SkinChangeBoss,
    /**免费领皮肤*/
    FreeCollarSkin,
    /**锦鲤大作战*/
    LuckKoi,
    /**小虾快跑*/
    MiniPrawn,
    /** 华为免费领皮肤*/
    FreeCollarSkinHuaWei,
    /** 抽铎铎*/
    ChouDuoDuo,
    /** 呦呦宝箱*/
    HeHeBox,
    /** 136皮肤*/
    SkinParty136,
    /** v10超神爽刷*/
    V10God216,
    ;
}
