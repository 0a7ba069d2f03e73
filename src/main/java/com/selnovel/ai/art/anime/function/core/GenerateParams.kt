package com.selnovel.ai.art.anime.function.core

/**
 * Marks the request parameters a TaskResultSource generates from.
 */
interface GenerateParams
