/*
 * Serializable pair of warehouse id and name, built through the generated two-argument
 * constructor.
 */
package com.ixlevia.common.core.domain.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class LoginWarehouse implements Serializable {
    private Long warehouseId;

    private String warehouseName;
}
