/*
 * Serializable holder of one dictionary type with two lists of SysDictDataDTO entries, its values
 * and its sub-values.
 */
package com.ixlevia.common.core.domain.dto;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 字典类型及其字典值
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class ResultDict implements Serializable {

    /**
     * A fixed serial id keeps serialized forms readable when the class is rebuilt.
     */
    private static final long serialVersionUID = -8057923315646631707L;

    private String dictType;

    private List<SysDictDataDTO> dictValues;

    private List<SysDictDataDTO> subDictValues;
}
